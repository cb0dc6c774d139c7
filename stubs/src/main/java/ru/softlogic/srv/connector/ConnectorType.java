// Stand-in for the maker's library (ru.softlogic): the kinds of payment server connector.
package ru.softlogic.srv.connector;

public enum ConnectorType {
    WS
}
