package com.valmerix.adapterk

import com.valmerix.model.UploadedTeachcontent

/** What a teacher uploaded: one title a row; a tap hands the item to onClick. */
class TeacherContentAdapter(onClick: (UploadedTeachcontent, Int) -> Unit) :
    TextRowAdapter<UploadedTeachcontent>({ it.title }, onClick)
