/*
 * Pairs a nullable, read-only id string with an integer channel value.
 */
package app.outcome

public class OutcomeEvent(public val id: String?, public val channel: Int)
