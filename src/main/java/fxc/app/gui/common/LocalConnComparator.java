/*
 * Orders server profiles by the natural order of their ids; a null profile or a null id makes
 * compare throw.
 */
package fxc.app.gui.common;

import java.io.Serializable;
import java.util.Comparator;

import ru.softlogic.config.add.ServerProfile;

class LocalConnComparator implements Comparator<ServerProfile>, Serializable {

	private static final long serialVersionUID = 1L;

	public int compare(ServerProfile o1, ServerProfile o2) {
		return o1.getId().compareTo(o2.getId());
	}
	
}
