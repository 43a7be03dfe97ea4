/*
 * Creates MessageRepoImpl objects for Dagger from seven providers: the message API, the message,
 * attachment and contacts DAOs, the message mapper, the contact repository and the transaction
 * DAO. The constructor only stores the providers. get resolves them in the repository's parameter
 * order, casts each value and passes them to newInstance, which calls the constructor. create is a
 * static wrapper around the constructor.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.message;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.base.datasource.message.MessageApi;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao;
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo;
import ru.evdalio.chats.chatlibsdk.domain.mapper.message.MessageMapper;

import dagger.internal.Factory;

public final class MessageRepoImpl_Factory implements Factory {
  private final Provider messageApiProvider;

  private final Provider messageDaoProvider;

  private final Provider attachmentDaoProvider;

  private final Provider messageMapperProvider;

  private final Provider contactRepoProvider;

  private final Provider contactsDaoProvider;

  /**
   * Named transactionProvider, but it must supply a TransactionDao, the last constructor argument.
   */
  private final Provider transactionProvider;

  /**
   * The arguments are positional and all of raw type Provider, so swapping two of them still
   * compiles and only fails at the cast in get.
   */
  public MessageRepoImpl_Factory(Provider messageApiProvider,
      Provider messageDaoProvider, Provider attachmentDaoProvider,
      Provider messageMapperProvider, Provider contactRepoProvider,
      Provider contactsDaoProvider, Provider transactionProvider) {
    this.messageApiProvider = messageApiProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.messageMapperProvider = messageMapperProvider;
    this.contactRepoProvider = contactRepoProvider;
    this.contactsDaoProvider = contactsDaoProvider;
    this.transactionProvider = transactionProvider;
  }

  @Override
  public MessageRepoImpl get() {
    // Calls all seven providers on each invocation, in the order the repository constructor takes
    // them, and returns a new MessageRepoImpl.
    return newInstance((MessageApi) messageApiProvider.get(), (MessageDao) messageDaoProvider.get(), (AttachmentDao) attachmentDaoProvider.get(), (MessageMapper) messageMapperProvider.get(), (ContactRepo) contactRepoProvider.get(), (ContactsDao) contactsDaoProvider.get(), (TransactionDao) transactionProvider.get());
  }

  public static MessageRepoImpl_Factory create(Provider messageApiProvider,
      Provider messageDaoProvider, Provider attachmentDaoProvider,
      Provider messageMapperProvider, Provider contactRepoProvider,
      Provider contactsDaoProvider, Provider transactionProvider) {
    return new MessageRepoImpl_Factory(messageApiProvider, messageDaoProvider, attachmentDaoProvider, messageMapperProvider, contactRepoProvider, contactsDaoProvider, transactionProvider);
  }

  /**
   * Builds the repository from dependencies that are already resolved, without touching any
   * provider.
   */
  public static MessageRepoImpl newInstance(MessageApi messageApi, MessageDao messageDao,
      AttachmentDao attachmentDao, MessageMapper messageMapper, ContactRepo contactRepo,
      ContactsDao contactsDao, TransactionDao transactionDao) {
    return new MessageRepoImpl(messageApi, messageDao, attachmentDao, messageMapper, contactRepo, contactsDao, transactionDao);
  }
}
