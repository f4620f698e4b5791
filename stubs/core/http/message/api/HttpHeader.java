package core.http.message.api;

/**
 * Stand-in for the outside HTTP client's header type. The app sends and reads no headers, so it
 * holds nothing and the client passes none.
 */
public class HttpHeader {
}
