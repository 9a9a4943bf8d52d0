/*
 * Plain holder for the envelope's status, message and data, with no checks. An unset status reads
 * 0 and unset text reads null.
 */
package app.share.com.model;

/**
 * The server's envelope: {"status":200,"message":"...","data":...}; data is kept as JSON text.
 */
public class HttpDataBean {
    private int status;
    private String message;
    /**
     * The payload as JSON text, which whoever consumes it still has to parse.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
