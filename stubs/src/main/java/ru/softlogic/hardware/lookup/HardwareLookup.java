// Stand-in for the maker's library (ru.softlogic): the drivers are the lines of drivers.txt beside this class.
package ru.softlogic.hardware.lookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.softlogic.hdw.CreatingException;

public class HardwareLookup {

    private HardwareLookup() {
    }

    /**
     * Lines are {@code category|type|name|hidden|features|key=value;key=value}; # starts a comment.
     */
    public static Collection<DeviceDescription> lookup() {
        List<DeviceDescription> res = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                HardwareLookup.class.getResourceAsStream("drivers.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                Map<String, String> props = new HashMap<>();
                for (String kv : f[5].split(";")) {
                    if (kv.contains("=")) {
                        props.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
                    }
                }
                res.add(new DeviceDescription(f[0].trim(), f[1].trim(), f[2].trim(),
                        Boolean.parseBoolean(f[3].trim()), Integer.parseInt(f[4].trim()), props));
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return res;
    }

    /** Stand-in: the driver of that category and type; any other type can't be created. */
    public static DeviceDescription find(String category, String type) throws CreatingException {
        for (DeviceDescription dd : lookup()) {
            if (dd.getCategory().equals(category) && dd.getType().equals(type)) {
                return dd;
            }
        }
        throw new CreatingException("Unknown driver type " + category + ":" + type);
    }
}
