// Stand-in for the maker's library (ru.softlogic): a listener a cash-in operation can hold; nothing calls it here.
package ru.softlogic.hdw.dev.cashacc;

public interface CashInOperationListener {
}
