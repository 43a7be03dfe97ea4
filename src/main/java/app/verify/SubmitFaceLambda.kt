package app.verify

class SubmitFaceLambda(private val owner: ApiSession, private val title: String, private val image: String) : suspend () -> Any? {
    /**
     * image goes in the sixth position and the fifth stays null.
     */
    override suspend operator fun invoke(): Any? = owner.client().submit("your-client-id", owner.session().token(), "face", title, null, image, null, null, null, null)
}
