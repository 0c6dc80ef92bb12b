/*
 * Plain mutable bean that holds vote counts and percentatgeEscrutat100 next to WsCircumscripcio
 * and WsComu references, with a per-WsPartit breakdown held as WsEscrutiniPartit entries. Setters
 * store values without checks, so nothing here ties votsValids, votsBlancs, votsNuls and
 * votsEscrutats together or bounds percentatgeEscrutat100.
 */
package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

import ad.andorratelecom.iandorra.ws.wrappers.WsComu;

public class WsEscrutiniDetall {

	private long id;
	private int votsEscrutats;
	private int votsBlancs;
	private int votsNuls;
	private int votsValids;
	private int percentatgeEscrutat100;
	private WsCircumscripcio circumscripcio;
	private WsComu comu;
	/**
	 * Null until set; an empty array and null are different states that readers must both handle.
	 */
	private WsEscrutiniPartit[] escrutiniPartitList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getVotsEscrutats() {
		return votsEscrutats;
	}

	public void setVotsEscrutats(int votsEscrutats) {
		this.votsEscrutats = votsEscrutats;
	}

	public int getVotsBlancs() {
		return votsBlancs;
	}

	public void setVotsBlancs(int votsBlancs) {
		this.votsBlancs = votsBlancs;
	}

	public int getVotsNuls() {
		return votsNuls;
	}

	public void setVotsNuls(int votsNuls) {
		this.votsNuls = votsNuls;
	}

	public int getVotsValids() {
		return votsValids;
	}

	public void setVotsValids(int votsValids) {
		this.votsValids = votsValids;
	}

	public int getPercentatgeEscrutat100() {
		return percentatgeEscrutat100;
	}

	public void setPercentatgeEscrutat100(int percentatgeEscrutat100) {
		this.percentatgeEscrutat100 = percentatgeEscrutat100;
	}

	public WsCircumscripcio getCircumscripcio() {
		return circumscripcio;
	}

	public void setCircumscripcio(WsCircumscripcio circumscripcio) {
		this.circumscripcio = circumscripcio;
	}

	public WsComu getComu() {
		return comu;
	}

	public void setComu(WsComu comu) {
		this.comu = comu;
	}

	/**
	 * Returns the stored array itself, so assignments to its slots by a caller are seen through
	 * this object.
	 */
	public WsEscrutiniPartit[] getEscrutiniPartitList() {
		return escrutiniPartitList;
	}

	public void setEscrutiniPartitList(WsEscrutiniPartit[] escrutiniPartitList) {
		this.escrutiniPartitList = escrutiniPartitList;
	}

}
