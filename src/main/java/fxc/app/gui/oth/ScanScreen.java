/*
 * Controller for the FXML scan results view, which holds a read-only table of ScanRecord rows, an
 * interval label and a cancel action. initialize binds the columns to the record properties, sizes
 * them and installs ScanRender as the row factory. update replaces the table contents, and
 * onCancel forwards to whatever listener setListener stored.
 */
package fxc.app.gui.oth;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;

public class ScanScreen implements Initializable
{
    @FXML private Pane                       root     ;
    @FXML private TableView<ScanRecord  >    table    ;
    @FXML private TableColumn<ScanRecord, Integer> port     ;
    @FXML private TableColumn<ScanRecord, String > device   ;
    @FXML private TableColumn<ScanRecord, String > params   ;
    @FXML private TableColumn<ScanRecord, String > found    ;
    @FXML private TableColumn<ScanRecord, String > finish   ;
    @FXML private Label                      interval ;

    private ScanScreenListener listener;

    @Override
    public void initialize( URL location, ResourceBundle resources )
    {
        port   .setCellValueFactory( new PropertyValueFactory<>( "port"  ) );
        device .setCellValueFactory( new PropertyValueFactory<>( "type"  ) );
        params .setCellValueFactory( new PropertyValueFactory<>( "params") );
        found  .setCellValueFactory( new PropertyValueFactory<>( "found" ) );
        finish .setCellValueFactory( new PropertyValueFactory<>( "finish") );

        // Four columns take a sixth of the width each and device takes 1/3.1 of it. For a 620 px
        // table that is about 103 px four times plus 200 px, roughly 613 px in all.
        port  .prefWidthProperty().bind( table.widthProperty().divide( 6   ) );
        device.prefWidthProperty().bind( table.widthProperty().divide( 3.1 ) );
        params.prefWidthProperty().bind( table.widthProperty().divide( 6   ) );
        found .prefWidthProperty().bind( table.widthProperty().divide( 6   ) );
        finish.prefWidthProperty().bind( table.widthProperty().divide( 6   ) );

        table.setEditable( false );
        // ScanRender builds each TableRow, which adds the found highlight.
        table.setRowFactory( new ScanRender() );
    }

    public void update( List<ScanRecord> records )
    {
        // The current list is emptied first, so a null argument leaves the table blank instead of
        // showing old results.
        table.getItems().clear();
        if ( null != records ) table.setItems( FXCollections.observableArrayList( records ) );
    }

    public void setInterval( String interval ) { this.interval.setText( interval ); }

    public void setListener( ScanScreenListener listener ) { this.listener = listener; }

    public Pane geRoot() { return this.root; }

    /**
     * Ignored until setListener has been called.
     */
    @FXML private void onCancel()
    {
        if ( null != listener ) listener.onCancel();
    }

}
