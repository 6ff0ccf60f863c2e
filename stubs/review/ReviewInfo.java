/* Stand-in for Play's in-app review service (an app-store service): the token of one review flow. */
package review;

public final class ReviewInfo {
}
