/*
 * Controller for an FXML table that lists key files and reports which one the user picks.
 * initialize sets up the columns and ties the Select button's enabled state to the table
 * selection. update then stores the key locations and the listener and builds one row per
 * location, in the same order. select and close are the FXML handlers that forward to the
 * listener, and select relies on each row index matching its index in the stored list.
 */
package fxc.app.gui.oth;

import fxc.app.key.KeyLocation;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.Pane;

public class KeySelectScreen implements Initializable

{

    /**
     * Kept in the same order as the table rows, so the selected row index maps straight to its
     * KeyLocation.
     */
    private List<KeyLocation   > keyLocations;
    private KeyScreenListener listener    ;

    @FXML private Pane            root       ;
    @FXML private Button          bSelect    ;
    @FXML private TableView<KeyRow> tKeys    ;
    @FXML private TableColumn<KeyRow, String> tcHost   ;
    @FXML private TableColumn<KeyRow, String> tcPoint  ;
    @FXML private TableColumn<KeyRow, String> tcName   ;
    @FXML private TableColumn<KeyRow, String> tcPath   ;

    @Override
    public void initialize( URL location, ResourceBundle resources )
    {
        tcHost .setCellValueFactory( new PropertyValueFactory<>( "host" ) );
        tcPoint.setCellValueFactory( new PropertyValueFactory<>( "point" ) );
        tcName .setCellValueFactory( new PropertyValueFactory<>( "name" ) );
        tcPath .setCellValueFactory( new PropertyValueFactory<>( "path" ) );

        // Column widths follow the table width: 25% + 8% + 27% + 40% = 100%, so a 1000 px table
        // gives columns of 250, 80, 270 and 400 px.
        tcHost .prefWidthProperty().bind( tKeys.widthProperty().multiply( 0.25 ) );
        tcPoint.prefWidthProperty().bind( tKeys.widthProperty().multiply( 0.08 ) );
        tcName .prefWidthProperty().bind( tKeys.widthProperty().multiply( 0.27 ) );
        tcPath .prefWidthProperty().bind( tKeys.widthProperty().multiply( 0.40 ) );
        tKeys.setEditable( false );
        tKeys.getSelectionModel().selectionModeProperty().setValue( SelectionMode.SINGLE );
        // Select stays disabled while no row is selected, so this button cannot be pressed without
        // a selection.
        bSelect.disableProperty().bind( tKeys.getSelectionModel().selectedItemProperty().isNull() );
    }

    public void update( List<KeyLocation> keyLocations,
                        KeyScreenListener       listener )
    {
        this.keyLocations = keyLocations;
        this.listener     = listener    ;
        List<KeyRow> rows = new LinkedList<>();

        // The point id is turned into text so all four columns hold Strings, and the file path is
        // shown in absolute form.
        for ( KeyLocation kl : keyLocations ) rows.add(
                new KeyRow( kl.getServer(), Integer.toString( kl.getPointId() ), kl.getName(),
                            kl.getPath().getAbsolutePath() ) );

        tKeys.setItems( FXCollections.observableArrayList( rows ) );
        // Clears any selection left from an earlier call, which also disables Select again.
        tKeys.getSelectionModel().clearSelection();
    }

    public Pane getPane()
    {
        return root;
    }

    /**
     * Does nothing until update has supplied both the list and a listener.
     */
    @FXML private void select(){
        if ( null != listener && null != keyLocations )
            listener.onSelect( keyLocations.get( tKeys.getSelectionModel().getSelectedIndex() ) );
    }

    @FXML private void close()
    {
        if ( null != listener ) listener.onClose();
    }

}
