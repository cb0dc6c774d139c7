/*
 * Controller for an FXML table that lists key-server URL entries, each with a host and a file
 * path, and reports which one the user picks. update stores the locations and the listener and
 * builds the rows in the same order, so select can map the selected row index back to the stored
 * SrvUrlLocation. close forwards a close request, and the nested listener interface is how callers
 * receive either outcome.
 */
package fxc.app.gui.oth;

import fxc.app.key.SrvUrlLocation;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;

public class ServerSelectScreen implements Initializable
{
    /**
     * Implemented by callers of update: onSelect receives the chosen entry, and onClose is called
     * when the screen is dismissed without a choice.
     */
    public interface SrvScreenListener
    {
        void onSelect( SrvUrlLocation location );

        void onClose();
    }

    /**
     * Same order as the table rows; select indexes into it with the selected row index.
     */
    private List<SrvUrlLocation> srvUrlLocations;
    private SrvScreenListener listener       ;

    @FXML private Pane              root       ;
    @FXML private Button            bSelect    ;
    @FXML private TableView<SrvUrlRow> tSrvUrls   ;
    @FXML private TableColumn<SrvUrlRow, String> tcHost  ;
    @FXML private TableColumn<SrvUrlRow, String> tcPath  ;

    @Override
    public void initialize( URL location, ResourceBundle resources )
    {
        tcHost .setCellValueFactory( new PropertyValueFactory<>( "host" ) );
        tcPath .setCellValueFactory( new PropertyValueFactory<>( "path" ) );

        // The two columns take 40% + 59% = 99% of the table width, for example 400 and 590 px on a
        // 1000 px table.
        tcHost.prefWidthProperty().bind( tSrvUrls.widthProperty().multiply( 0.4 ) );
        tcPath.prefWidthProperty().bind( tSrvUrls.widthProperty().multiply( 0.59 ) );

        tSrvUrls.setEditable( false );
        tSrvUrls.getSelectionModel().selectionModeProperty().setValue( SelectionMode.SINGLE );
        // Select is enabled only while a row is selected.
        bSelect .disableProperty().bind( tSrvUrls.getSelectionModel().selectedItemProperty().isNull() );
    }

    public void update( List<SrvUrlLocation> srvUrlLocations,
                        SrvScreenListener listener )
    {
        this.srvUrlLocations = srvUrlLocations;
        this.listener     = listener;
        // map keeps the list order, so row indexes and list indexes stay aligned.
        List<SrvUrlRow> rows = srvUrlLocations
                .stream()
                .map( sul -> new SrvUrlRow( sul.getServer(), sul.getPath().getAbsolutePath() ) )
                .collect( Collectors.toList() );
        tSrvUrls.setItems( FXCollections.observableArrayList( rows ) );
        // Drops any earlier selection, so Select stays disabled until the user picks again.
        tSrvUrls.getSelectionModel().clearSelection();
    }

    public Pane getPane() { return root; }

    @FXML
    private void select()
    {
        // Nothing is sent before update has set both fields.
        if ( null != listener && null != srvUrlLocations )
            listener.onSelect( srvUrlLocations.get( tSrvUrls.getSelectionModel().getSelectedIndex() ) );
    }

    @FXML
    private void close()
    {
        if ( null != listener ) listener.onClose();
    }

}
