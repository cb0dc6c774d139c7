// Stand-in for the maker's library (ru.softlogic): the options of a sensor board (none are set here).
package ru.softlogic.hdw.dev.sensors;

public class SensorOptions {

    @Override
    public String toString() {
        return "SensorOptions{}";
    }
}
