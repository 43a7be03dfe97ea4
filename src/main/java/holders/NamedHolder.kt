package holders

/** A holder that app.support.ValueUtils.newNamedHolder makes once its name is checked non-null. */
class NamedHolder
