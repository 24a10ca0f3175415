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
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

/**
 * Runs on an in-memory server that speaks the MongoDB wire protocol, started on a loopback port.
 */
class MongoServiceImplTest {
    private static MongoServer server;
    private static MongoClient legacyClient;
    private static MongoTemplate template;

    static class Note {
        String id;
        String text;

        Note(String id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    interface NoteRepository extends BaseRepository<Note, String> {
    }

    @BeforeAll
    static void start() {
        server = new MongoServer(new MemoryBackend());
        String uri = server.bindAndGetConnectionString();
        legacyClient = new MongoClient(new MongoClientURI(uri));
        template = new MongoTemplate(MongoClients.create(uri), "framework");
    }

    @AfterAll
    static void stop() {
        legacyClient.close();
        server.shutdown();
    }

    @Test
    void savedDocumentIsFoundThroughTemplateAndBothCollections() {
        MongoService mongoService = new MongoServiceImpl(template, legacyClient);
        mongoService.getTemplate().save(new Note("1", "saved"), "note");
        assertEquals("saved", mongoService.findById("1", Note.class).text);
        assertEquals("saved", mongoService.getDefaultDBCollection("note").findOne("1").get("text"));
        assertEquals("saved", mongoService.getCollection("framework", "note").findOne("1").get("text"));
    }

    @Test
    void saveOrUpdateReplacesTheDocumentOfTheSameId() {
        MongoRepositoryFactory factory = new MongoRepositoryFactory(template);
        factory.setRepositoryBaseClass(BaseRepositoryImpl.class);
        NoteRepository repository = factory.getRepository(NoteRepository.class);
        repository.deleteAll();
        repository.saveOrUpdate(new Note("2", "first"));
        repository.saveOrUpdate(new Note("2", "second"));
        assertEquals(1, repository.count());
        assertEquals("second", repository.findById("2").get().text);
        assertSame(template, repository.getMongoOperations());
    }
}
