/*
 * Tests the service and the repository base class against an in-process MongoDB server held in
 * memory, so no external database is needed. The legacy client and the template connect to the
 * same connection string, and the template uses database framework, so documents written one way
 * are visible the other way. Static fields start the server once per class. The AfterAll hook
 * closes the legacy client and stops the server.
 */
package com.renrevex.data.framework.mongo;

import static org.junit.jupiter.api.Assertions.*;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.client.MongoClients;
import com.renrevex.data.framework.mongo.base.BaseRepository;
import com.renrevex.data.framework.mongo.base.BaseRepositoryImpl;
import com.renrevex.data.framework.mongo.service.MongoService;
import com.renrevex.data.framework.mongo.service.MongoServiceImpl;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

class MongoServiceImplTest {
    private static final MongoServer server = new MongoServer(new MemoryBackend());
    private static final String uri = server.bindAndGetConnectionString();
    private static final MongoClient legacyClient = new MongoClient(new MongoClientURI(uri));
    private static final MongoTemplate template = new MongoTemplate(MongoClients.create(uri), "framework");

    record Note(String id, String text) {
    }

    interface NoteRepository extends BaseRepository<Note, String> {
    }

    @AfterAll
    static void stop() {
        legacyClient.close();
        server.shutdown();
    }

    @Test
    void savedDocumentIsFoundThroughTemplateAndBothCollections() {
        MongoService mongoService = new MongoServiceImpl(template, legacyClient);
        // Saved explicitly into collection note, which is also the collection Spring Data derives
        // for Note, so findById by class finds it.
        mongoService.getTemplate().save(new Note("1", "saved"), "note");
        assertEquals("saved", mongoService.findById("1", Note.class).text());
        // findOne with "1" matches the document whose _id is "1", which is the record's id field.
        // The default lookup and the explicit framework database must return the same document.
        assertEquals("saved", mongoService.getDefaultDBCollection("note").findOne("1").get("text"));
        assertEquals("saved", mongoService.getCollection("framework", "note").findOne("1").get("text"));
    }

    @Test
    void saveOrUpdateReplacesTheDocumentOfTheSameId() {
        // Builds the repository by hand with BaseRepositoryImpl as base class, as
        // EnableMongoRepositories does in the application, so saveOrUpdate is available.
        MongoRepositoryFactory factory = new MongoRepositoryFactory(template);
        factory.setRepositoryBaseClass(BaseRepositoryImpl.class);
        NoteRepository repository = factory.getRepository(NoteRepository.class);
        // Clears the collection first because the in-memory server lives for the whole class, so
        // the count reflects only this test.
        repository.deleteAll();
        repository.saveOrUpdate(new Note("2", "first"));
        repository.saveOrUpdate(new Note("2", "second"));
        assertEquals(1, repository.count());
        assertEquals("second", repository.findById("2").get().text());
    }
}
