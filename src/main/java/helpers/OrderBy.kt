package helpers

/**
 * The ORDER BY terms for a sort code, as the DAO's queries order: categories 1 (server order),
 * 2 (name A to Z), 3 (name Z to A); streams 4 and 7 (newest added first), 8 (oldest first),
 * 9 (name A to Z), 10 (name Z to A). Any other code keeps the stored order.
 */
fun orderByClause(sort: Int): String {
    return when (sort) {
        1 -> "sort ASC"
        2 -> "category_name ASC"
        3 -> "category_name DESC"
        4, 7 -> "added DESC"
        8 -> "added ASC"
        9 -> "name ASC"
        10 -> "name DESC"
        else -> "rowid"
    }
}
