package app.response

/**
 * What a web API request is answered to; ResponseCallback routes the answer by its type.
 */
interface ResponseHandler
