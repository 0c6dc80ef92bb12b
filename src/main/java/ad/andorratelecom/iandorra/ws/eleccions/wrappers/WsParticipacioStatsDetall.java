/*
 * Plain mutable bean pairing a participacio value with a horaInici to horaFi span, plus WsComu and
 * WsCircumscripcio references and an id.
 */
package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

import ad.andorratelecom.iandorra.ws.wrappers.WsComu;

public class WsParticipacioStatsDetall {

	private long id;
	private int horaInici;
	/**
	 * No check keeps horaFi after horaInici or bounds either to a range; both are stored as given
	 * and stay 0 until set.
	 */
	private int horaFi;
	private int participacio;
	private WsComu comu;
	private WsCircumscripcio circumscripcio;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getHoraInici() {
		return horaInici;
	}

	public void setHoraInici(int horaInici) {
		this.horaInici = horaInici;
	}

	public int getHoraFi() {
		return horaFi;
	}

	public void setHoraFi(int horaFi) {
		this.horaFi = horaFi;
	}

	public int getParticipacio() {
		return participacio;
	}

	public void setParticipacio(int participacio) {
		this.participacio = participacio;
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
