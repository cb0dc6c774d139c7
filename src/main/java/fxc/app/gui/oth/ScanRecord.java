/*
 * Row model for the scan table that holds five text values (port, type, params, found, finish),
 * each in a JavaFX StringProperty. ScanScreen binds its columns to these values through
 * PropertyValueFactory and the xxxProperty accessors, so calling a setter on a record that is on
 * screen updates its cell. ScanRender reads found and highlights rows whose value is "+".
 */
package fxc.app.gui.oth;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ScanRecord
{
    // region fields

    private final StringProperty port   = new SimpleStringProperty();
    private final StringProperty type   = new SimpleStringProperty();
    private final StringProperty params = new SimpleStringProperty();
    private final StringProperty found  = new SimpleStringProperty();
    private final StringProperty finish = new SimpleStringProperty();

    // endregion

    // region constructors

    public ScanRecord() { }

    public ScanRecord( String port, String type, String params, String found, String finish )
    {
        this.port.set( port );
        this.type.set( type );
        this.params.set( params );
        this.found.set( found );
        this.finish.set( finish );
    }

    // endregion

    // region getters & setters

    // region port

    public String getPort() { return port.get(); }

    public void setPort( String value )
    { port.set( value ); }

    public StringProperty portProperty() { return port; }

    // endregion

    // region type

    public String getType() { return type.get(); }

    public void setType( String value )
    { type.set( value ); }

    public StringProperty typeProperty() { return type; }

    // endregion

    // region params

    public String getParams() { return params.get(); }

    public void setParams( String value )
    { params.set( value ); }

    public StringProperty paramsProperty() { return params; }

    // endregion

    // region found

    public String getFound() { return found.get(); }

    /**
     * Setting this to "+" makes ScanRender mark the record's row as found.
     */
    public void setFound( String value )
    { found.set( value ); }

    public StringProperty foundProperty() { return found; }

    // endregion

    // region finish

    public String getFinish() { return finish.get(); }

    public void setFinish( String value )
    { finish.set( value ); }

    public StringProperty finishProperty() { return finish; }

    // endregion

    // endregion

    @Override
    public String toString()
    {
        // Concatenating the properties uses SimpleStringProperty.toString, so each value appears
        // wrapped in a property description rather than as bare text.
        return "ScanRecord{" + "port=" + port + ", type=" + type + ", params=" + params + ", found=" +
               found + ", finish=" + finish + '}';
    }
}
