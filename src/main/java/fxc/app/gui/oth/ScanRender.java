/*
 * Row factory for the scan table that adds the CSS style class "founded" to rows whose record has
 * found equal to "+" and removes it from all other rows.
 */
package fxc.app.gui.oth;

import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

class ScanRender implements Callback<TableView<ScanRecord>, TableRow<ScanRecord> >
{
    @Override
    public TableRow<ScanRecord> call( TableView<ScanRecord> param )
    {
        TableRow<ScanRecord> row = new TableRow<ScanRecord>()
        {
            @Override
            protected void updateItem( ScanRecord item, boolean empty )
            {
                super.updateItem( item, empty );
                // Rows are reused for other records, or left empty, when the table scrolls or its
                // items change, so the else branch must remove the class; otherwise a reused row
                // would keep the highlight.
                if ( item != null && "+".equals( item.getFound() ) )
                {
                    // The contains check stops the class from being added twice when the same row
                    // is updated again.
                    if ( ! getStyleClass().contains( "founded" ) )
                    {
                        getStyleClass().add( "founded" );
                    }
                }
                else
                {
                    getStyleClass().remove( "founded" );
                }
            }
        };
        return row;
    }
}
