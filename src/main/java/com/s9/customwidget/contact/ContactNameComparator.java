/*
 * Orders ContactItems by locale-aware collation of their trimmed names. When collation finds them
 * equal, it falls back to plain String comparison of the untrimmed names, so " Ann" sorts before
 * "Ann" because a space precedes 'A'.
 */
package com.s9.customwidget.contact;

import java.text.Collator;
import java.util.Comparator;

final class ContactNameComparator implements Comparator {
	
	final ContactsSelectActivity activity;
	
	ContactNameComparator(ContactsSelectActivity contactsSelectActivity) {
		activity = contactsSelectActivity;
	}
	
	@Override
	public final int compare(Object first, Object second) {
		ContactItem contactItem1 = (ContactItem) first;
		ContactItem contactItem2 = (ContactItem) second;
		int result = Collator.getInstance().compare(contactItem1.getName().trim(),
				contactItem2.getName().trim());
		if (result == 0)
			return contactItem1.getName().compareTo(contactItem2.getName());

		return result;
	}
}
