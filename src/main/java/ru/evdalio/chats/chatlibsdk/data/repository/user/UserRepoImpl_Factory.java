/*
 * Supplies UserRepoImpl instances to Dagger from providers for the user DAO, the user mapper and
 * the ChatDb database object. get resolves them, and newInstance passes them to the constructor.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.user;

import javax.inject.Provider;

import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb;
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.UserDao;
import ru.evdalio.chats.chatlibsdk.domain.mapper.user.UserMapper;

import dagger.internal.Factory;

public final class UserRepoImpl_Factory implements Factory {
  private final Provider userDaoProvider;

  private final Provider userMapperProvider;

  private final Provider chatDbProvider;

  public UserRepoImpl_Factory(Provider userDaoProvider,
      Provider userMapperProvider, Provider chatDbProvider) {
    this.userDaoProvider = userDaoProvider;
    this.userMapperProvider = userMapperProvider;
    this.chatDbProvider = chatDbProvider;
  }

  @Override
  public UserRepoImpl get() {
    // Calls the providers in constructor order (userDao, userMapper, chatDb) on every invocation;
    // a provider returning another type fails here at the cast.
    return newInstance((UserDao) userDaoProvider.get(), (UserMapper) userMapperProvider.get(), (ChatDb) chatDbProvider.get());
  }

  public static UserRepoImpl_Factory create(Provider userDaoProvider,
      Provider userMapperProvider, Provider chatDbProvider) {
    return new UserRepoImpl_Factory(userDaoProvider, userMapperProvider, chatDbProvider);
  }

  /**
   * Direct construction from values that are already resolved.
   */
  public static UserRepoImpl newInstance(UserDao userDao, UserMapper userMapper, ChatDb chatDb) {
    return new UserRepoImpl(userDao, userMapper, chatDb);
  }
}
