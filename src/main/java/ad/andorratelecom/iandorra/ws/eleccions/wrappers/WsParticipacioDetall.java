/*
 * Plain mutable bean holding the counts vots, entrats and electors, two percentage fields and a
 * timestamp, linked to a WsComu and a WsCircumscripcio. Accessors only store and return, so the
 * percentage fields are not computed from the counts here and can disagree with them if set
 * separately.
 */
package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

import ad.andorratelecom.iandorra.ws.wrappers.WsComu;

public class WsParticipacioDetall {

	private long id;
	private int vots;
	/**
	 * Set directly by callers; nothing in this class derives it from entrats and electors.
	 */
	private int percentatgeEntrats100;
	private int percentatgeVots100;
	private int entrats;
	private int electors;
	/**
	 * A long with no unit fixed by this class; it stays 0 until set.
	 */
	private long timestamp;
	private WsComu comu;
	private WsCircumscripcio circumscripcio;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getVots() {
		return vots;
	}

	public void setVots(int vots) {
		this.vots = vots;
	}

	public int getPercentatgeEntrats100() {
		return percentatgeEntrats100;
	}

	public void setPercentatgeEntrats100(int percentatgeEntrats100) {
		this.percentatgeEntrats100 = percentatgeEntrats100;
	}

	public int getPercentatgeVots100() {
		return percentatgeVots100;
	}

	public void setPercentatgeVots100(int percentatgeVots100) {
		this.percentatgeVots100 = percentatgeVots100;
	}

	public int getEntrats() {
		return entrats;
	}

	public void setEntrats(int entrats) {
		this.entrats = entrats;
	}

	public int getElectors() {
		return electors;
	}

	public void setElectors(int electors) {
		this.electors = electors;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public WsComu getComu() {
		return comu;
	}

	public void setComu(WsComu comu) {
		this.comu = comu;
	}

	public WsCircumscripcio getCircumscripcio() {
		return circumscripcio;
	}

	public void setCircumscripcio(WsCircumscripcio circumscripcio) {
		this.circumscripcio = circumscripcio;
	}

}
