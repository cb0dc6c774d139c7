/*
 * Background task that creates a new terminal key pair, registers its public key with a key server
 * and turns the reply into a TerminalKey. process runs the whole exchange and returns either the
 * key or the exception it caught, so it never throws. _onResult then branches on that object: an
 * exception leads to an error dialog, and a key leads to a PIN dialog followed by the listener
 * callback. login also serves as the numeric point id, so it must parse as an int.
 */
package fxc.app.key;

import fxc.app.Configurator;
import fxc.app.gui.oth.Dialog;
import fxc.app.res.ResourceId;
import fxc.app.task.WaitTask;

import java.io.IOException;
import java.text.MessageFormat;

import ru.softlogic.keyclient.GenerateException;
import ru.softlogic.keyclient.KeyClient;
import ru.softlogic.keyclient.KeyClientException;
import ru.softlogic.keyclient.KeyClientMessageExtractor;
import ru.softlogic.keyclient.PinCodeGenerator;
import ru.softlogic.keyclient.PointKeyResult;
import ru.softlogic.keyclient.X509Generator;
import ru.softlogic.srv.utils.NetworkUtils;
import ru.softlogic.system.util.hwd.SerialExtractorApi;

public class GenerateKeyTask extends WaitTask
{

    /**
     * Receives the finished key after the PIN dialog has been requested.
     */
    public interface LoadKeyListener
    {
        void onLoad( TerminalKey key );
    }

    private final String login   ;
    private final String password;
    private final String url     ;

    private final Configurator conf          ;
    private final LoadKeyListener listener    ;

    public GenerateKeyTask( Configurator conf, LoadKeyListener listener,
                            String url, String login, String password )
    {
        super( conf );
        this.conf     = conf    ;
        this.url      = url     ;
        this.login    = login   ;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public Object process()
    {
        // Every failure, including a login that does not parse, is returned rather than thrown, so
        // the result is either a TerminalKey or an Exception.
        try
        {
            // The private and public halves come from one generated pair, and only the public half
            // is sent to the server.
            X509Generator.EncodedKeyPair pair = X509Generator.generatePrivateKey();
            // The client is built from the server URL and the configuration id that
            // SerialExtractorApi reports.
            KeyClient client = new KeyClient( url, SerialExtractorApi
                                                           .getInstance()
                                                           .getConfigurationId() );

            PointKeyResult pkr = client.sendPointKey( login, password, pair.getPublicKey() );

            // A non-zero error code means the server refused the key; the text for that code from
            // KeyClientMessageExtractor travels as a plain Exception to the last branch of
            // _onResult.
            if ( pkr.getError() != 0 )
                throw new Exception( KeyClientMessageExtractor.getMessage( pkr.getError() ) );

            // The point id is login read as an int, so login "1234" gives point 1234, while a
            // non-numeric login throws NumberFormatException, which process returns as an error.
            return new TerminalKey(
                    pair.getPrivateKey(), pair.getPublicKey(), pkr.getOpenServerKey(),
                    pkr.getServerAddress(), pkr.getHttpPort(),  pkr.getHttpsPort(),
                    Integer.parseInt( login ), NetworkUtils.buildTerminalKeyName(
                            login, pkr.getHttpsPort(), Integer.parseInt( login ) ) );

        } catch ( Exception ex )
        { return ex; }
    }

    @Override
    public void _onResult( Object result )
    {
        super._onResult( result );

        if ( result instanceof Exception )
        {
            Exception ex = (Exception) result;

            // An IOException is reported as a configuration error, a GenerateException as a
            // generation failure, a KeyClientException as a network error followed by its message,
            // and any other exception by its message alone.
            if ( result instanceof IOException )
                showErrorDialog( ResourceId.BUNDLE.getString( "genkey.error.config" ) );
            else if ( result instanceof GenerateException )
                showErrorDialog( ResourceId.BUNDLE.getString( "genkey.error.generate" ) );
            else if ( result instanceof KeyClientException )
                showErrorDialog( ResourceId.BUNDLE.getString( "genkey.error.network" ) + ": "
                                 + ex.getMessage() );
            else showErrorDialog( ex.getMessage() );
        }
        else
        {
            // Any result that is not an Exception is taken to be the TerminalKey returned by
            // process.
            TerminalKey tk = (TerminalKey) result;

            // The PIN is derived from the public key and shown before the listener is told; a key
            // without a public half skips the PIN dialog.
            if ( tk.getPublicTerminalKey() != null )
            {
                String pin = PinCodeGenerator.getPin( tk.getPublicTerminalKey() );
                showPincodeDialog( pin );
            }

            if ( listener != null ) listener.onLoad( tk );
        }
    }

    /**
     * Shows msg in a dialog with the error title and a single OK button.
     */
    private void showErrorDialog( String msg )
    {
        conf.showDialog( new Dialog
                                 (
                                         ResourceId.BUNDLE.getString( "dialog.title.error" ),
                                         msg,
                                         ResourceId.BUNDLE.getString( "dialog.btn.ok" )
                                 ),
                         null );
    }

    /**
     * The bundle text "genkey.result.success1" is a MessageFormat pattern, and the pin fills its
     * first placeholder, {0}.
     */
    private void showPincodeDialog( String pin )
    {
        conf.showDialog( new Dialog
                                 (
                                         ResourceId.BUNDLE.getString( "dialog.title.info" ),
                                         MessageFormat.format
                                                 ( ResourceId.BUNDLE.getString( "genkey.result.success1" ), pin ),
                                         ResourceId.BUNDLE.getString( "dialog.btn.ok" )
                                 ),
                         null );
    }

}
