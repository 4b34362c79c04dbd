/*
 * Holds two nullable, mutable OutcomeBody values, direct and indirect, and prints both in
 * toString().
 */
package app.outcome

public class OutcomeSource(directBody: OutcomeBody?, indirectBody: OutcomeBody?) {

    public var directBody: OutcomeBody? = directBody

    public var indirectBody: OutcomeBody? = indirectBody

    override fun toString(): String = "OSOutcomeSource{directBody=$directBody, indirectBody=$indirectBody}"

}
