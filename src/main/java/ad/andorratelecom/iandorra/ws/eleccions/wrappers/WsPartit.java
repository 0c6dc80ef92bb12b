package ad.andorratelecom.iandorra.ws.eleccions.wrappers;

/**
 * Plain holder referenced by the election records; nothing reads or writes its members yet.
 */
public class WsPartit {

}
