/*
 * Plain mutable bean holding a vote count and a percentatge100 value for one WsPartit, with an id;
 * instances fill the escrutiniPartitList array of WsEscrutiniDetall.
 */
package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

public class WsEscrutiniPartit {

	private long id;
	private int vots;
	private int percentatge100;
	private WsPartit partit;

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

	public int getPercentatge100() {
		return percentatge100;
	}

	public void setPercentatge100(int percentatge100) {
		this.percentatge100 = percentatge100;
	}

	public WsPartit getPartit() {
		return partit;
	}

	public void setPartit(WsPartit partit) {
		this.partit = partit;
	}

}
