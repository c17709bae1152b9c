/*
 * Checked exception that carries a name string alongside the usual message and cause. Each of the
 * four constructors stores the name as given, and getName returns it unchanged.
 */
package app.error;

public class PkiException extends Exception {

    private static final long serialVersionUID = 1L;

    private String name;

    public PkiException(String name, String message, Throwable cause) {
        super(message, cause);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PkiException(String name, Throwable cause) {
        super(cause);
        this.name = name;
    }

    public PkiException(String name, String message) {
        super(message);
        this.name = name;
    }

    public PkiException(String name) {
        super();
        this.name = name;
    }

}
