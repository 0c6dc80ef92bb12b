package ad.andorratelecom.iandorra.android;

/**
 * Told how a queued job ended. Called on the communicator's thread.
 */
public interface IAndorraComunicatorListener {

	/** The reply arrived: {@link IAndorraComunicatorJob#getReply()}. */
	void communicatorAnswer(IAndorraComunicatorJob job);

	/** The server did not answer in time: {@link IAndorraComunicatorJob#getMessage()}. */
	void comunicatorTimeout(IAndorraComunicatorJob job);

	/** The request failed: {@link IAndorraComunicatorJob#getMessage()}. */
	void communicatorError(IAndorraComunicatorJob job);
}
