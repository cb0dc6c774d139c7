// Stand-in for the maker's library (ru.softlogic): the dial-up service can't be reached; declared by
// ConnectionManager for its callers, never thrown here as nothing dials.
package ru.softlogic.ppp;

public class RPCException extends Exception {
}
