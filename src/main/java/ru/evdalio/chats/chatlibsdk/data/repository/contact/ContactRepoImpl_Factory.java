/*
 * Supplies ContactRepoImpl instances to Dagger from three providers: the contact API, the contacts
 * DAO and the contact mapper. get resolves all three and hands them to newInstance, which calls
 * the constructor.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.contact;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.contact.ContactApi;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao;
import ru.evdalio.chats.chatlibsdk.domain.mapper.contact.ContactMapper;

import dagger.internal.Factory;

public final class ContactRepoImpl_Factory implements Factory {
  private final Provider contactApiProvider;

  private final Provider contactsDaoProvider;

  private final Provider contactMapperProvider;

  public ContactRepoImpl_Factory(Provider contactApiProvider,
      Provider contactsDaoProvider, Provider contactMapperProvider) {
    this.contactApiProvider = contactApiProvider;
    this.contactsDaoProvider = contactsDaoProvider;
    this.contactMapperProvider = contactMapperProvider;
  }

  @Override
  public ContactRepoImpl get() {
    // Resolves the providers in constructor order on every call and casts each result, so a
    // mismatched provider fails here with ClassCastException.
    return newInstance((ContactApi) contactApiProvider.get(), (ContactsDao) contactsDaoProvider.get(), (ContactMapper) contactMapperProvider.get());
  }

  public static ContactRepoImpl_Factory create(Provider contactApiProvider,
      Provider contactsDaoProvider, Provider contactMapperProvider) {
    return new ContactRepoImpl_Factory(contactApiProvider, contactsDaoProvider, contactMapperProvider);
  }

  /**
   * Direct construction path that uses no provider.
   */
  public static ContactRepoImpl newInstance(ContactApi contactApi, ContactsDao contactsDao,
      ContactMapper contactMapper) {
    return new ContactRepoImpl(contactApi, contactsDao, contactMapper);
  }
}
