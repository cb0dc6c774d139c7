/*
 * Declares a checked exception for template errors, visible only inside this package, whose
 * constructors pass straight to the matching Exception constructors.
 */
package fxc.app.task.dev.prt;

class TemplateErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public TemplateErrorException() {
		super();
	}

	public TemplateErrorException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public TemplateErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public TemplateErrorException(String message) {
		super(message);
	}

	public TemplateErrorException(Throwable cause) {
		super(cause);
	}

}
