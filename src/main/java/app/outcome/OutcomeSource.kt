package app.outcome

/**
 * Both bodies are nullable and mutable, and toString prints "null" for a missing one.
 */
public class OutcomeSource(dir: OutcomeBody?, indir: OutcomeBody?) {

    public var directBody: OutcomeBody? = dir

    public var indirectBody: OutcomeBody? = indir

    override fun toString(): String = "OSOutcomeSource{directBody=$directBody, indirectBody=$indirectBody}"

}
