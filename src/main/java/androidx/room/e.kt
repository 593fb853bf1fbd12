/*
 * Binds one entity through the abstract e, calls l1, and passes the statement to d even on
 * failure.
 */
package androidx.room

abstract class e<T>(database: m) : s(database) {

    fun f(entityObject: T) {
        val stmt = this.a()
        try {
            e(stmt, entityObject)
            stmt.l1()
        } finally {
            this.d(stmt)
        }
    }

    abstract fun e(stmt: androidx.sqlite.db.f, entity: T)
}
