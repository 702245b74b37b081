package cc.lormerel.lib.http.core;

/**
 * Hook the app gives HttpClient: called on the main thread when the server refuses the stored
 * token (HTTP 403, or a 401 that a token refresh could not mend).
 */
public interface IHttpInterceptor {

    void refreshTokenFailed();
}
