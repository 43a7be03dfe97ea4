package app.di;

import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepoImpl;
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepoImpl;

/** What the app takes from the app-wide component outside injection: the chat repositories. */
public interface SingletonEntryPoint {
    ChannelListRepoImpl createChannelListRepo();

    ContactRepoImpl createContactRepo();

    MessageRepoImpl createMessageRepo();

    UserRepoImpl createUserRepo();
}
