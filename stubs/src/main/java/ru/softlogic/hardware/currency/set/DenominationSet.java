// Stand-in for the maker's library (ru.softlogic): counts of notes or coins by denomination, smallest first.
package ru.softlogic.hardware.currency.set;

import java.util.Map;
import java.util.TreeMap;

import ru.softlogic.hardware.currency.Denomination;

public class DenominationSet {
    private final Map<Denomination, Integer> counts = new TreeMap<>();

    public void add(Denomination d, int count) {
        counts.merge(d, count, Integer::sum);
    }

    public boolean isEmpty() {
        return counts.isEmpty();
    }

    public Map<Denomination, Integer> getCounts() {
        return counts;
    }
}
