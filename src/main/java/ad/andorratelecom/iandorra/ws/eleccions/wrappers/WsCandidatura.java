/*
 * Plain mutable bean that ties an id to one WsComu, one WsCircumscripcio and one WsPartit, plus an
 * ordreInscripcio value; the accessors store and return values unchanged.
 */
package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

import ad.andorratelecom.iandorra.ws.wrappers.WsComu;

public class WsCandidatura {

	private long id;
	private WsComu comu;
	private WsCircumscripcio circumscripcio;
	private WsPartit partit;
	/**
	 * A long, unlike the int ordreLlista of WsCandidat; it stays 0 until set, so 0 cannot be told
	 * apart from unset.
	 */
	private long ordreInscripcio;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public WsPartit getPartit() {
		return partit;
	}

	public void setPartit(WsPartit partit) {
		this.partit = partit;
	}

	public long getOrdreInscripcio() {
		return ordreInscripcio;
	}

	public void setOrdreInscripcio(long ordreInscripcio) {
		this.ordreInscripcio = ordreInscripcio;
	}

}
