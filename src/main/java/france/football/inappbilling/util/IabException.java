package france.football.inappbilling.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 *
 */
public class IabException extends Exception {

    /** The result. */
    IabResult mResult;

    /**
     * Instantiates a new iab exception.
     *
     * @param r the r
     */
    public IabException(final IabResult r) {
	// The exception message is taken from r, so r must not be null: the delegated constructor
	// calls r.getMessage() and throws NullPointerException before anything is stored.
	this(r, null);
    }

    /**
     * Instantiates a new iab exception.
     *
     * @param response the response
     * @param message the message
     */
    public IabException(final int response, final String message) {
	// The exception message is whatever the built IabResult reports, not necessarily the raw
	// message argument.
	this(new IabResult(response, message));
    }

    /**
     * Instantiates a new iab exception.
     *
     * @param r the r
     * @param cause the cause
     */
    public IabException(final IabResult r, final Exception cause) {
	// The super call must come first, so r is dereferenced here before mResult is assigned. A null
	// r fails at this point.
	super(r.getMessage(), cause);
	mResult = r;
    }

    /**
     * Instantiates a new iab exception.
     *
     * @param response the response
     * @param message the message
     * @param cause the cause
     */
    public IabException(final int response, final String message,
	    final Exception cause) {
	// The code and message are wrapped in an IabResult, so getResult() works the same for every
	// constructor.
	this(new IabResult(response, message), cause);
    }

    /**
     * Gets the result.
     *
     * @return the result
     */
    public IabResult getResult() {
	return mResult;
    }
}
