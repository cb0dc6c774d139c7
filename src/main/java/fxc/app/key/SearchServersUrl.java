/*
 * Background task that finds key-server.properties files, keeps those with a non-empty url entry
 * and lets the user pick one. process reads each file that TerminalKeyUtils.searchFileByType
 * returns for dirs and the "keys", "res" and "res/system" folders as a Properties file. _onResult
 * then shows ServerSelectScreen as a popup, or a dialog listing the searched paths when no file
 * qualified. A selection closes the popup and goes to the SearchServerslListener, while closing
 * only removes the popup.
 */
package fxc.app.key;

import fxc.app.Configurator;
import fxc.app.gui.Gui;
import fxc.app.gui.oth.Dialog;
import fxc.app.gui.oth.ServerSelectScreen;
import fxc.app.res.ResourceId;
import fxc.app.task.WaitTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javafx.scene.layout.Pane;

public class SearchServersUrl extends WaitTask
{

    /**
     * Filled by process and read by _onResult.
     */
    private final List<SrvUrlLocation> locations = new LinkedList<>();
    /**
     * Handed to searchFileByType; its entries appear in the dialog shown when nothing is found.
     */
    private final List<File>           dirs = new LinkedList<>();

    private final Configurator       conf    ;
    private final SearchServerslListener listener;

    public SearchServersUrl( Configurator conf, SearchServerslListener listener )
    {
        super( conf );
        this.conf     = conf     ;
        this.listener = listener ;
    }

    @Override protected void _onResult( Object result )
    {
        super._onResult( result );

        Gui g = conf.getGui();

        // A non-empty list means at least one file had a usable url.
        if ( ! locations.isEmpty() )
        {
            ServerSelectScreen sss = g.getServerSelectScreen();
            sss.update( locations, new SelectListener( g, sss.getPane() ) );
            g.openPopup( sss.getPane() );
        }
        else
        {
            // Each searched path is made absolute and normalized, so "." and ".." parts disappear,
            // and the paths are joined with ", ", for example "/a/keys, /a/res".
            String paths = dirs
                    .stream()
                    .map( File::getAbsolutePath )
                    .map( str -> Paths.get( str ).normalize().toString() )
                    .collect( Collectors.joining( ", " ) );

            // The pattern in "dialog.gen.paths" receives the joined paths as {0}.
            conf.showDialog( new Dialog
                                     (
                                             ResourceId.BUNDLE.getString( "dialog.title.gen" ),
                                             MessageFormat.format
                                                     ( ResourceId.BUNDLE.getString( "dialog.gen.paths" ), paths ),
                                             ResourceId.BUNDLE.getString( "dialog.btn.ok" )
                                     ),
                             null );
        }

    }

    @Override public Object process()
    {
        for ( File f : TerminalKeyUtils.searchFileByType( dirs, "key-server.properties",
                                                         "keys", "res", "res/system" ) )
        {
            // A fresh Properties object for each file, so values never carry over from one file to
            // the next.
            Properties properties = new Properties();

            // try-with-resources closes the stream even when load fails.
            try ( FileInputStream fis = new FileInputStream( f ) )
            {
                // An unreadable file throws IOException, which is caught below and skipped so the
                // search goes on.
                properties.load( fis );

                String url = properties.getProperty( "url" );

                // A missing or empty url entry skips the file; any other value is stored exactly
                // as written.
                if ( url != null && ! url.isEmpty() )
                    locations.add( new SrvUrlLocation( f.getAbsoluteFile(), url ) );
            }
            catch ( IOException e )
            {
                /* ignore */
            }
        }

        // The results travel through locations rather than the return value.
        return null;
    }

    /**
     * Receives the chosen entry; nothing is called when the user closes the popup without a
     * choice.
     */
    public interface SearchServerslListener
    {
        void onSelect( SrvUrlLocation location );
    }

    /**
     * Relays ServerSelectScreen callbacks and holds the pane to clear.
     */
    private class SelectListener implements ServerSelectScreen.SrvScreenListener
    {
        private final Gui  gui ;
        private final Pane pane;

        public SelectListener( Gui gui, Pane pane )
        {
            this.gui   = gui  ;
            this.pane  = pane ;
        }

        @Override
        public void onSelect( SrvUrlLocation lct )
        {
            // The popup is cleared before the outer listener runs.
            gui.clearPopup( pane );
            listener.onSelect( lct );
        }

        @Override
        public void onClose() { gui.clearPopup( pane ); }
    }

}
