// Stand-in for the maker's library (ru.softlogic): the search filter the configurator hands in; the stand-in
// search probes every port it is given, so the filter holds nothing.
package ru.softlogic.hardware.search;

public class ExcludeSearchFilter {
}
