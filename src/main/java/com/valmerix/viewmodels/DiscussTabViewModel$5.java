/*
 * A Gson type token for a Contact list, read by loadData for contact_list.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.Contact;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$5 extends TypeToken<ArrayList<Contact>> {
    public DiscussTabViewModel$5() {}
}
