/*
 * Background task that looks for ".tkey" key files, loads a summary of each and lets the user pick
 * one. process walks the files that TerminalKeyUtils.searchFileByType returns for dirs and "keys",
 * and collects a KeyLocation for each file that loads. _onResult reads those keys, so it must run
 * after process; it either opens the KeySelectScreen popup or, when nothing loaded, shows a dialog
 * listing the searched folders. The user's choice reaches the KeySelectListener only after the
 * popup has been cleared.
 */
package fxc.app.key;

import fxc.app.Configurator;
import fxc.app.gui.Gui;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.KeyScreenListener;
import fxc.app.gui.oth.KeySelectScreen;
import fxc.app.res.ResourceId;
import fxc.app.task.WaitTask;

import java.io.File;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.layout.Pane;

public class SearchKeyTask extends WaitTask
{
    /**
     * Filled by process and read by _onResult.
     */
    private final List<KeyLocation> keys = new LinkedList<>();
    /**
     * Handed to searchFileByType; _onResult shows its entries as the searched folders when no key
     * was found.
     */
    private final List<File       > dirs = new LinkedList<>();

    private final Configurator conf    ;
    private final KeySelectListener  listener;

    public SearchKeyTask( Configurator conf, KeySelectListener listener )
    {
        super( conf );
        this.conf = conf;
        this.listener = listener;
    }

    @Override
    protected void _onResult( Object result )
    {
        super._onResult( result );

        Gui g = conf.getGui();

        // A non-empty list means at least one file loaded.
        if ( ! keys.isEmpty() )
        {
            KeySelectScreen kss = g.getKeySelectScreen();
            // The listener keeps the popup pane so that it can clear exactly that popup.
            kss.update( keys, new SelectListener( g, kss.getPane() ) );
            g.openPopup( kss.getPane() );
        }
        else
        {
            // Drops the "." and ".." names from each path, so "/opt/app/./keys" is shown as
            // "/opt/app/keys".
            String paths = dirs
                    .stream()
                    .map( File::getAbsolutePath )
                    .map( ( String str ) -> Paths.get( str ).normalize().toString() )
                    .collect( Collectors.joining( ", " ) );

            // The pattern in "dialog.keys.paths" receives the joined paths as {0}.
            conf.showDialog( new Dialog
                                     (
                                             ResourceId.BUNDLE.getString( "dialog.title.keys" ),
                                             MessageFormat.format
                                                     ( ResourceId.BUNDLE.getString( "dialog.keys.paths" ), paths ),
                                             ResourceId.BUNDLE.getString( "dialog.btn.ok" )
                                     ),
                             null );
        }
    }

    @Override
    public Object process()
    {
        for ( File f : TerminalKeyUtils.searchFileByType( dirs, ".tkey", "keys" ) )
        {
            // A file that fails to load is skipped without notice, so it neither appears in the
            // list nor stops the search.
            try
            {
                TerminalKey k = TerminalKeyUtils.load( f, false );

                // The server text joins the host and the HTTPS port with ':', so host "keyhost"
                // with port 443 gives "keyhost:443".
                keys.add( new KeyLocation( f.getAbsoluteFile(),
                        k.getHost() + ':' + k.getHttpsPort(), k.getPoint(), k.getName() ) );
            }
            catch ( Exception e ){ /* ignore */ }
        }
        // The return value is not used; the found keys travel through the keys field.
        return null;
    }

    /**
     * Relays KeySelectScreen callbacks: both close the popup, and only a selection is forwarded,
     * as the key file's path.
     */
    private class SelectListener implements KeyScreenListener
    {
        private final Gui  gui ;
        private final Pane pane;

        public SelectListener( Gui gui, Pane pane )
        {
            this.gui   = gui  ;
            this.pane  = pane ;
        }

        @Override
        public void onSelect( KeyLocation location )
        {
            // The popup is cleared before the outer listener runs.
            gui.clearPopup( pane );
            listener.onSelect( location.getPath() );
        }

        @Override
        public void onClose() { gui.clearPopup( pane ); }
    }


}
