/*
 * Mutable bean with no logic: each private field has a plain getter and setter and nothing is
 * validated, so unset references stay null, numbers stay 0 and the suplent flag stays false. It
 * links by reference to one WsCircumscripcio, one WsComu and one WsPartit.
 */
package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

import ad.andorratelecom.iandorra.ws.wrappers.WsComu;

public class WsCandidat {

	private WsCircumscripcio circumscripcio;
	private WsComu comu;
	private String foto;
	private String icon;
	private long id;
	private String nom;
	/**
	 * No range check is made; any int, including a negative one, is stored as given.
	 */
	private int ordreLlista;
	private WsPartit partit;
	/**
	 * Kept as an int here, while WsComu keeps its providerCode as a String, so values passed
	 * between the two need converting.
	 */
	private int providerCode;
	private boolean suplent;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public boolean isSuplent() {
		return suplent;
	}

	public void setSuplent(boolean suplent) {
		this.suplent = suplent;
	}

	public int getOrdreLlista() {
		return ordreLlista;
	}

	public void setOrdreLlista(int ordreLlista) {
		this.ordreLlista = ordreLlista;
	}

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(int providerCode) {
		this.providerCode = providerCode;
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

}
