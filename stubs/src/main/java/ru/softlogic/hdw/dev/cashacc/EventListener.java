// Stand-in for the maker's library (ru.softlogic): hears an acceptor's events (HdwMsg codes).
package ru.softlogic.hdw.dev.cashacc;

public interface EventListener {
    void onEvent(int code);
}
