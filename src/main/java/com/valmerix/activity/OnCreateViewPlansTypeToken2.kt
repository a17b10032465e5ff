/*
 * Captures the generic type ArrayList of PlanItem so Gson can deserialize plan lists.
 */
package com.valmerix.activity

import com.valmerix.datamodels.ViewMorePlansModel
import com.google.gson.reflect.TypeToken

class OnCreateViewPlansTypeToken2 : TypeToken<ArrayList<ViewMorePlansModel.PlanItem>>()
