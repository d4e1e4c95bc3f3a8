/*
 * Declares an empty package-private class with no fields or methods.
 */
package at.spiegel1.lib.user;

class GoogleApiClient {
}
