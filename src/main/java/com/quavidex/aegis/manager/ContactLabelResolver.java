/*
 * Finds a display label for a phone number by combining two sources: device contacts that match
 * the number, and the deny list for a country code. A non-empty label on the matching deny-list
 * entry is used first, then the first contact's name, and otherwise an empty string.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.SpamRepository;
import com.quavidex.api.aegis.data.dto.PhoneNumberDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Set;

public class ContactLabelResolver {
    private final ContactLoader contactsRepo;
    private final SpamRepository labelSource;

    public ContactLabelResolver(ContactLoader contacts, SpamRepository spamRepository) {
        contactsRepo = contacts;
        labelSource = spamRepository;
    }

    public Observable<String> getLabel(String countryCode, String number) {
        // zip emits only after both sources have emitted, so if either one completes without a
        // value, no label is emitted. Contacts are read on the io scheduler. The deny list runs
        // wherever its own source is subscribed.
        return Observable.zip(contactsRepo.getContactsByPhone(number).subscribeOn(Schedulers.io()), labelSource.getDenyList(countryCode), (list, phones) -> resolveLabel(number, list, phones));
    }

    // A non-empty label stored for the number wins over the first matching contact's name.
    private String resolveLabel(
            String number, List<ContactDto> list, Set<PhoneNumberDTO> phones) {
        if (phones != null && !phones.isEmpty()) {
            // A match needs exact string equality with number, so a differently formatted copy of
            // the same number does not match. Null entries and entries with a null phone are
            // skipped.
            PhoneNumberDTO foundDto = Iterables.find(phones, dtoValue -> dtoValue != null && dtoValue.getPhone() != null && dtoValue.getPhone().equals(number), null);
            if (foundDto != null && !Strings.isNullOrEmpty(foundDto.getLabel())) {
                return foundDto.getLabel();
            }
            return firstContactName(list);
        }
        return firstContactName(list);
    }

    /**
     * Returns the first contact's name, or an empty string for a null or empty list. The name
     * itself is returned unchecked.
     */
    private String firstContactName(List<ContactDto> list) {
        if (list != null && !list.isEmpty()) {
            return list.get(0).getName();
        }
        return "";
    }
}
