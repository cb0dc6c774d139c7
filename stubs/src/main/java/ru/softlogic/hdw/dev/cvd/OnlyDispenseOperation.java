// Stand-in for the maker's library (ru.softlogic): a request to issue one card, nothing else.
package ru.softlogic.hdw.dev.cvd;

public class OnlyDispenseOperation {
}
