package com.valmerix.adapterk

import com.valmerix.model.OtherUsersTopResultsItem

/** The tests a user scored best in: title and score a row; a tap hands the test to onClick. */
class TopResultsAdapter(onClick: (OtherUsersTopResultsItem, Int) -> Unit) :
    TextRowAdapter<OtherUsersTopResultsItem>({ "${it.title}  ${it.score}" }, onClick)
