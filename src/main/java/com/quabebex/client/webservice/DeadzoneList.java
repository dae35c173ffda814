/*
 * Presents a list of Deadzone items to ksoap2 as a repeated element: each list entry is one
 * property, named "Deadzone", in the data namespace.
 */
package com.quabebex.client.webservice;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class DeadzoneList implements KvmSerializable {
	public ArrayList<Deadzone> items = new ArrayList<Deadzone>();

	@Override
	public Object getProperty(int idx) {
		if (idx < this.items.size())
			return this.items.get(idx);
		return null;
	}

	@Override
	public int getPropertyCount() {
		return this.items.size();
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable ht, PropertyInfo info) {
		info.namespace = "https://control.service.example/service1/data";
		
		if (idx < this.items.size()) {
			info.name = "Deadzone";
			info.type = Deadzone.class;
		}
	}

	@Override
	public void setProperty(int idx, Object val) {
		switch (idx) {
		case 0:
			this.items.add((Deadzone)val);
			return;
		}
	}

}
